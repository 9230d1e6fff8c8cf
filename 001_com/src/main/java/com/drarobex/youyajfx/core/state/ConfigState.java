/*
 * Holds a private enabled flag and label, with no methods.
 */
package com.drarobex.youyajfx.core.state;

public class ConfigState {

    private boolean enabled;

    private String label;

}
