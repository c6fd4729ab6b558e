package player.audiovip;

/** The audio-VIP mask presenter as AudioVipUpgradeLayer keeps it (MaskLayerPresenter implements it); no member is called on it. */
public interface AudioVipLayerView {
}
