/*
 * Base for persistent jobs that need the network: each constructor builds job-queue Params through
 * a matching createConfig overload, and the overloads differ only by an optional delay or a single
 * tag.
 */
package app.jobs;

import com.soltator.jobqueue.ApiRetryJob;

import com.birbit.android.jobqueue.Params;

public abstract class BaseJob extends ApiRetryJob {

	public BaseJob(String name, int groupId, String tag0) {
		super(createConfig(name, groupId, tag0));
	}

	public BaseJob(String name, int groupId, long delay) {
		super(createConfig(name, groupId, delay));
	}

	public BaseJob(String name, int groupId) {
		super(createConfig(name, groupId));
	}

	/**
	 * The int goes to the Params constructor, which takes the job priority in this job-queue
	 * library, while the name becomes the group id, so jobs that share a name run one after
	 * another.
	 */
	private static Params createConfig(String name, int groupId) {
		Params executorConfig = new Params(groupId);
		executorConfig.requireNetwork();
		executorConfig.setPersistent(true);
		executorConfig.setGroupId(name);
		return executorConfig;
	}

	private static Params createConfig(String name, int groupId, long delay) {
		Params executorConfig = new Params(groupId);
		executorConfig.requireNetwork();
		executorConfig.setPersistent(true);
		executorConfig.setGroupId(name);
		// Delay in milliseconds before the job may run.
		executorConfig.setDelayMs(delay);
		return executorConfig;
	}

	private static Params createConfig(String name, int groupId, String tag0) {
		Params executorConfig = new Params(groupId);
		executorConfig.requireNetwork();
		executorConfig.setPersistent(true);
		executorConfig.setGroupId(name);
		String[] tags = {tag0};
		executorConfig.addTags(tags);
		return executorConfig;
	}

}
