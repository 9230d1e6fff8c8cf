/*
 * Registers an empty Spring configuration class under the explicit bean name
 * magicalConstantConfig.
 */
package com.drarobex.youyajfx.config;

import org.springframework.context.annotation.Configuration;

@Configuration(value = "magicalConstantConfig")
public class ConstantConfig {
}
