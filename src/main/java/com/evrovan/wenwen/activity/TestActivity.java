/*
 * Declares an empty activity that adds nothing to BaseActivity.
 */
package com.evrovan.wenwen.activity;

public class TestActivity extends BaseActivity {}
