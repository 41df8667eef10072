/*
 * Declares PlaceOrderActivity as a plain class with no fields, methods or supertype besides
 * Object.
 */
package com.alnelio.agency.activity;

public class PlaceOrderActivity {
}
