package defaults;

/**
 * The mode a card's rows are built in, handed from CardBuilder through the row factories to each
 * row model (AbsRowModel.cardMode); DefaultImpl is the default mode.
 */
public interface ModelContext {
}
