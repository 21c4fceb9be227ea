/*
 * When run, shows the not-supported error for the partitions screen through the activity's task
 * runner.
 */
package com.pridalio.sta.root;

final class ReloadPartitionsRunnable implements Runnable
{
    final PartitionsManagerActivity owner;
    ReloadPartitionsRunnable(PartitionsManagerActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.taskRunner.showNotSupportedError(owner);
    }
}
