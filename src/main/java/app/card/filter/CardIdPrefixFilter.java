/*
 * Accepts a card only when its id is non-null and begins with one of three fixed prefixes; a null
 * id is always rejected.
 */
package app.card.filter;

import org.velreren.basecard.v3.data.Card;

import app.card.api.CardFilter;

public final class CardIdPrefixFilter implements CardFilter
{
  @Override
  public final boolean matches( Card card )
  {
    String id = card.id;
    if ( id == null ) return false;
    return id.startsWith( "F1:1000000_" )
        || id.startsWith( "guess_you_like_single_chip" )
        || id.startsWith( "big_img_flow_single_video_" );
  }
}
