/*
 * Walks one DoubleBean through one-way binding, unbinding, two-way binding and a product binding,
 * printing values and every change of product along the way.
 */
package com.drarobex.binding.doubles;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.NumberBinding;

public class DoubleBindingDemo{
    public static void main(String[] args) {
        DoubleBean doubleBean = new DoubleBean();

        // Fires on each change of product: 0.0 to 0.1 when it is set, then 0.1 to 1.0 when it is
        // bound, then 1.0 to 100.0.
        doubleBean.productProperty().addListener((observable, oldValue, newValue) -> {
            System.out.println("change begin");
            System.out.println(observable.getValue());
            System.out.println(oldValue);
            System.out.println(newValue);
            System.out.println("change end");
        });

        doubleBean.setProduct(0.1);

        //绑定second的值
        doubleBean.firstProperty().bind(doubleBean.secondProperty());
        //一旦second有变化则first 的值也跟着second 的变化而变化
        doubleBean.setSecond(2.0);
        // Prints 2.0 twice, since first follows second.
        System.out.println(doubleBean.getFirst());
        System.out.println(doubleBean.getSecond());
        //解除绑定（单向） 切断数据两端的联系 让相关数据属性失去依赖关系
        //first 与 second不再影响
        doubleBean.firstProperty().unbind();

        //这个方法存在的好处就是让某个属性实例随着另一个属性实例改变
        //这个方法存在的目的就是让某个属性实例主动去监听另一个属性实例的变化
        //一旦某个属性实例发生了变化，被监听的属性实例也会跟随着做出了变更
        //源属性实例被称为被监听属性实例（被观察属性实例）
        //目标属性实例被称为监听属性（观察者属性实例）
        //需要的做的就是在源属性实例上调用bindBidirectional方法设置目标属性实例
        doubleBean.firstProperty().bindBidirectional(doubleBean.secondProperty());
        // This set is allowed only because first was unbound above, since setting a bound property
        // throws. Second becomes 1.0.
        doubleBean.setFirst(1.0);
        System.out.println(doubleBean.getSecond());

        //Bindings可以将多个属性实例绑定到一起
        //结果为 second * first
        NumberBinding numberBinding = Bindings.multiply(doubleBean.secondProperty(),doubleBean.firstProperty());
        //绑定到productProperty上
        doubleBean.productProperty().bind(numberBinding);
        System.out.println(doubleBean.getProduct());
        // Second follows first to 10.0, so product becomes 10.0 × 10.0 = 100.0.
        doubleBean.setFirst(10.0);
        System.out.println(doubleBean.getProduct());

    }
}
