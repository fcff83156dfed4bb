/*
 * Empty final class that declares no fields or methods and cannot be subclassed.
 */
package com.talvarex.cashonappsvn;

public final class Constants {}
