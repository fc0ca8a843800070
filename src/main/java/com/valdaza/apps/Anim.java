/*
 * Groups named int constants in a class that cannot be subclassed, so other code can refer to each
 * value by name. Each field is static final with a literal initializer, which makes it a
 * compile-time constant that Java copies into every class that uses it. A changed value therefore
 * reaches those callers only after they are recompiled.
 */
package com.valdaza.apps;

public final class Anim {

    /**
     * Values rise by one per field in declaration order, from 2130968576 here to 2130968603 for
     * slide_up, so none of these 28 constants share a value.
     */
    public static final int appear = 2130968576;
    public static final int decelerate_quint = 2130968577;
    public static final int disappear = 2130968578;
    public static final int fragment_slide_left_enter = 2130968579;
    public static final int fragment_slide_left_exit = 2130968580;
    public static final int fragment_slide_right_enter = 2130968581;
    public static final int fragment_slide_right_exit = 2130968582;
    public static final int grow_from_bottom = 2130968583;
    public static final int grow_from_bottomleft_to_topright = 2130968584;
    public static final int grow_from_bottomright_to_topleft = 2130968585;
    public static final int grow_from_top = 2130968586;
    public static final int grow_from_topleft_to_bottomright = 2130968587;
    public static final int grow_from_topright_to_bottomleft = 2130968588;
    public static final int pump_bottom = 2130968589;
    public static final int pump_top = 2130968590;
    public static final int push_left_in = 2130968591;
    public static final int push_left_out = 2130968592;
    public static final int push_right_in = 2130968593;
    public static final int push_right_out = 2130968594;
    public static final int rail = 2130968595;
    public static final int shrink_from_bottom = 2130968596;
    public static final int shrink_from_bottomleft_to_topright = 2130968597;
    public static final int shrink_from_bottomright_to_topleft = 2130968598;
    public static final int shrink_from_top = 2130968599;
    public static final int shrink_from_topleft_to_bottomright = 2130968600;
    public static final int shrink_from_topright_to_bottomleft = 2130968601;
    public static final int slide_down = 2130968602;
    public static final int slide_up = 2130968603;
}
