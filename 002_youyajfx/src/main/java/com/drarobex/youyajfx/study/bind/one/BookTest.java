/*
 * Sets a Book's title and name, then prints the name and the name property object.
 */
package com.drarobex.youyajfx.study.bind.one;

public class BookTest {

    public static void main(String[] args) {
        Book book = new Book();
        book.setTitle("javaFx");
        book.setName("names");
        System.out.println(book.getName());

        System.out.println(book.nameProperty());
    }
}
