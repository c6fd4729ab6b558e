/*
 * Pingback event with id "4" that sends its int value as decimal text in the third parameter.
 */
package core.event;

public final class IntValueEvent extends TaldaTor {

    public final int value;

    public IntValueEvent(int value) {
        super("4");
        this.value = value;
    }

    @Override
    public final String getThirdParam() {
        return String.valueOf(value);
    }

}
