package com.evrovan.wenwen.activity;

/**
 * The idiom list under the name SearchIdomActivity1 starts (query, position, pronunciation and
 * the first page "idioms"); the screen is IdomListActivity.
 */
public class IdomListActivity1 extends IdomListActivity {
}
