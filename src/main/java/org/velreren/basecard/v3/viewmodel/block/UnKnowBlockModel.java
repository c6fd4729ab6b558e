/*
 * Final block model whose only member is a non-static IllegalArgumentException subtype carrying a
 * message.
 */
package org.velreren.basecard.v3.viewmodel.block;

public final class UnKnowBlockModel extends BaseBlockModel<Object> {

    public class UnKnowBlockModelException extends IllegalArgumentException {
        public UnKnowBlockModelException(String s) {
            super(s);
        }
    }
}
