/*
 * Callable base holding the parameter array that its call will use.
 */
package com.evrovan.wenwen.view.gallery;

import java.util.concurrent.Callable;

abstract class TaskCallable<Params, Result> implements Callable<Result> {

	Params[] params;
}
