/*
 * Sets both bean values, then prints the name and the text form of the name property itself.
 */
package com.drarobex.binding.bean;

public class TitledBeanDemo {
    public static void main(String[] args) {
        TitledBean titledBean = new TitledBean();
        titledBean.setTitle("javaFx");
        titledBean.setName("names");

        System.out.println(titledBean.getName());
        System.out.println(titledBean.nameProperty());
    }
}
