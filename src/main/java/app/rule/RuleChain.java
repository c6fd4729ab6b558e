/*
 * Decides whether an exception context should be skipped by checking groups of rules: a group
 * matches when all its rules match, and the chain answers true as soon as any group matches. The
 * groups are built once in the constructor from createRuleGroups, which subclasses override; the
 * default returns null. A group whose rule list fails the isNotEmpty check is passed over rather
 * than counted as a match.
 */
package app.rule;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.velreren.android.bizexception.ExceptionClassifier;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.basecard.common.utils.CollectionUtils2;

public abstract class RuleChain<T extends ExceptionContext> implements ExceptionClassifier<T> {

    public final List<RuleGroup<T>> ruleGroups;

    public RuleChain() {
        // A subclass override runs here before that subclass's own field initializers, so it
        // cannot rely on them.
        this.ruleGroups = this.createRuleGroups();
    }

    @Nullable
    public List<RuleGroup<T>> createRuleGroups() {
        return null;
    }

    @Override
    public final boolean shouldSkip(@NonNull final ExceptionContext exception) {
        final List<RuleGroup<T>> ruleGroups = this.ruleGroups;
        if (CollectionUtils2.isNotEmpty(ruleGroups)) {
            for (final RuleGroup<T> ruleGroup : ruleGroups) {
                if (CollectionUtils2.isNotEmpty(ruleGroup.rules)) {
                    // a group matches only when every one of its rules matches
                    boolean shouldSkip = true;
                    for (final Rule<T> rule : ruleGroup.rules) {
                        // With groups [A, B] and [C], a failing B drops the first group, and a
                        // passing C then makes the result true.
                        if (!rule.matches((T) exception)) {
                            shouldSkip = false;
                            break;
                        }
                    }
                    if (shouldSkip) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public interface Rule<T extends ExceptionContext> {
        boolean matches(T exception);
    }

    public static final class RuleGroup<T extends ExceptionContext> {
        public LinkedList<Rule<T>> rules;

        public final void addRule(final Rule<T> rule) {
            if (this.rules == null) {
                this.rules = new LinkedList<Rule<T>>();
            }
            this.rules.add(rule);
        }
    }
}
