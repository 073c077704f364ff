package com.garvemex.app.bean;

/**
 * The member of an order result (PayResultOrderModel.member); the code reads none of its fields.
 */
public class Tmember {
}
