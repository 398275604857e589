package app.mine.provider;

import android.text.method.ReplacementTransformationMethod;

/**
 * The invite-code field of the mine tab shows the code in capitals, as codes are printed.
 */
public class InviteCodeTransformation extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /** The mine-tab row that shows the field (MineTabProvider passes itself). */
    public InviteCodeTransformation(Object row) {
    }

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
