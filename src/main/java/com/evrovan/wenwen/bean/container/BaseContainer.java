package com.evrovan.wenwen.bean.container;

import com.evrovan.wenwen.bean.Result;

import java.io.Serializable;

/**
 * Base of every container answer: the result element that each of them carries.
 */
public abstract class BaseContainer implements Serializable {

	private static final long serialVersionUID = 1L;

	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "BaseContainer [result=" + result + "]";
	}
}
