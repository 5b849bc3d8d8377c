package com.cs.bd.camera.beAnimal;

/**
 * Drawable resource IDs. The names stand as they are and are not parsed anywhere in this code.
 */
public final class R$drawable {
    public static final int bg_gradient_4ab2ff_624aff_aa25fe_r0_radial = 2131165563;
    public static final int bg_gradient_s4ab2ff_e624aff_a45_r24_linear = 2131165565;
    public static final int bg_gradient_s4ab2ff_e624aff_a45_r28_linear = 2131165566;
    public static final int bg_stroke_1a000000_w1 = 2131165581;
}
