/*
 * Final class with no members.
 */
package com.evrovan.wenwen;

public final class WenwenConfig {
}
