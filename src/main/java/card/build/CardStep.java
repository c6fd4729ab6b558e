package card.build;

/**
 * Empty marker interface, which AbstractCardTask implements.
 */
public interface CardStep {
}
