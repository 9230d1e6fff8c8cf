/*
 * Spring configuration that contributes a single bean.
 */
package com.drarobex.youyajfx.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;

/**
 * 声明 PropertySourcesPlaceholderConfigurer，用于解析 @Value 等处的属性占位符
 */
@Configuration
public class PlaceholderConfig {
    /**
     * The bean method is static so the configurer, a BeanFactoryPostProcessor, can be created
     * before this configuration class is instantiated.
     */
    @Bean
    public static PropertySourcesPlaceholderConfigurer placeholderConfigurer() {
        return new PropertySourcesPlaceholderConfigurer();
    }

}
