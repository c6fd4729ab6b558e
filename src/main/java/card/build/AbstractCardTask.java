/*
 * Base for card steps whose subclasses supply their work in execute.
 */
package card.build;

public abstract class AbstractCardTask implements CardStep {
    public abstract void execute();
}
