/*
 * Adds nothing to Encryptor; its static encrypt is reachable through this name.
 */
package com.talvarex.cashonappsvn;

public class Encryption extends Encryptor {}
