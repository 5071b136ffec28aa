/*
 * Public interface that declares no methods.
 */
package com.evrovan.wenwen.adapter;

public interface ItemCallback {
  
}
