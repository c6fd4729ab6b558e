package card.model;

import org.velreren.basecard.v3.data.Card;

/**
 * 卡片数据的封装
 */
public interface CardItem extends CardEntity<Card> {

}
