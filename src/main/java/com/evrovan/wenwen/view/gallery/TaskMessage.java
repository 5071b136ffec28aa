/*
 * Pairs a task with a data array to be handed to ResultHandler.
 */
package com.evrovan.wenwen.view.gallery;

class TaskMessage<Data> {
    final WenWenAsyncTask task;
    final Data[] data;

    TaskMessage(WenWenAsyncTask asyncTask, Data... data) {
        task = asyncTask;
        this.data = data;
    }
}
