/*
 * Delimiter rule for one symbol character that, once an opening and a closing run are matched,
 * wraps every node between them in an EmphasisNode when count is 1 or a StrongEmphasisNode
 * otherwise. insertInto moves the enclosed nodes into the wrapper, then splices the wrapper in
 * right after the opener. cost decides how many symbols a matched pair uses.
 */
package app.symbols;

import nodes.EmphasisNode;
import nodes.StrongEmphasisNode;
import nodes.TextNode;
import tree.TreeNode;

public final class CharSymbolRule implements parser.SymbolRule {
    public final char symbol;

    public CharSymbolRule(char symbol) {
        this.symbol = symbol;
    }

    @Override
    public final char getSymbol() {
        return this.symbol;
    }

    @Override
    public final void insertInto(TextNode list, TextNode closer, int count) {
        String.valueOf(this.symbol);
        TreeNode wrapper = count == 1 ? new EmphasisNode() : new StrongEmphasisNode();
        // move every node between the opening and closing runs into the wrapper
        TreeNode next = (TreeNode) list.next;
        while (next != null && next != closer) {
            TreeNode following = (TreeNode) next.next;
            wrapper.appendChild(next);
            next = following;
        }
        // then link the wrapper in right after the opening run
        wrapper.unlink();
        TreeNode nextSibling = (TreeNode) list.next;
        // The wrapper is linked on both sides between the opener and whatever now follows it.
        wrapper.next = nextSibling;
        if (nextSibling != null) {
            nextSibling.prev = wrapper;
        }
        wrapper.prev = list;
        list.next = wrapper;
        TreeNode parent = (TreeNode) list.parent;
        wrapper.parent = parent;
        // When nothing follows, the wrapper becomes the parent's last child; this step needs list
        // to have a parent.
        if (((TreeNode) wrapper.next) == null) {
            parent.lastChild = wrapper;
        }
    }

    @Override
    public final int arity() {
        return 1;
    }

    @Override
    public final int cost(delimiters.SymbolRun opener, delimiters.SymbolRun closer) {
        // Returns 0 when either run can act both ways and the two original lengths add up to a
        // multiple of three while the closer's alone does not. Example: an opener of 1 and a
        // closer of 2 give a sum of 3, so 0.
        if ((opener.canClose || closer.canOpen) && closer.originalLength % 3 != 0 && (opener.originalLength + closer.originalLength) % 3 == 0) {
            return 0;
        }
        // Otherwise 2 symbols when both runs still have at least two left, else 1; runs of 3 and 2
        // use 2.
        return (opener.length >= 2 && closer.length >= 2) ? 2 : 1;
    }

    @Override
    public final char getAlternateSymbol() {
        return this.symbol;
    }
}
