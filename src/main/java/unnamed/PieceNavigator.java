/*
 * Implements ObjectWrapper as a depth-first cursor over install pieces. newInstance gives the
 * first top-level piece, wrap steps down to a piece's first visual child, unwrap steps to its next
 * sibling, and resolve steps back up to the visual parent. Top-level order comes from the pieces
 * vector, which is used when a piece has no visual parent or its parent is an Installer. Deeper
 * levels follow the parent's visual child order. describe returns a ShortName's short name when
 * there is one, else the piece's visual name.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.ShortName;

import java.util.Vector;

/**
 * Walks install pieces in their visual tree order.
 */
public class PieceNavigator implements ObjectWrapper {
    public Vector pieces;

    public PieceNavigator(Vector pieces) {
        this.pieces = pieces;
    }

    @Override
    public Object newInstance() {
        if (pieces.size() > 0) {
            return pieces.elementAt(0);
        } else {
            return null;
        }
    }

    @Override
    public Object wrap(Object obj) {
        InstallPiece piece = (InstallPiece) obj;
        // Null tells the caller that the piece is a leaf with no child to descend into.
        if (piece.getNumberVisualChildren() == 0) {
            return null;
        } else {
            return piece.getVisualChildAt(0);
        }
    }

    @Override
    public Object unwrap(Object obj) {
        InstallPiece piece = (InstallPiece) obj;
        InstallPiece parent = piece.getVisualParent();

        if (parent != null) {
            if (parent instanceof Installer) {
                Installer parentInstaller = (Installer) parent;
                int index = pieces.indexOf(piece);
                if (index < pieces.size() - 1) {
                    return pieces.elementAt(index + 1);
                } else {
                    return null;
                }
            } else {
                int index = parent.getIndexOfVisualChild(piece);
                // Past the last child this returns null, which ends the walk at this level.
                if (index < parent.getNumberVisualChildren() - 1) {
                    return parent.getVisualChildAt(index + 1);
                } else {
                    return null;
                }
            }
        } else {
            // a piece of no visual parent (a set, feature or component): the next of the list
            int index = pieces.indexOf(piece);
            return index >= 0 && index < pieces.size() - 1 ? pieces.elementAt(index + 1) : null;
        }
    }

    @Override
    public Object resolve(Object obj) {
        return ((InstallPiece) obj).getVisualParent();
    }

    @Override
    public String describe(Object obj) {
        InstallPiece piece = (InstallPiece) obj;
        if (piece instanceof ShortName) {
            return ((ShortName) piece).getShortName();
        } else {
            return piece.getVisualName();
        }
    }
}
