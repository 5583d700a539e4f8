package app.jobs;

import com.soltator.jobqueue.ApiRetryJob;

import java.util.Collections;
import java.util.HashSet;

import queue.JobExecutorConfig;

/**
 * Every job built here is persistent and named. The overloads add either a delay or a single tag.
 */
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

	private static JobExecutorConfig createConfig(String name, int groupId) {
		JobExecutorConfig executorConfig = new JobExecutorConfig(groupId);
		// Defaults are applied first, so the explicit values set after them take precedence.
		executorConfig.applyDefaults();
		executorConfig.persistent = true;
		executorConfig.name = name;
		return executorConfig;
	}

	private static JobExecutorConfig createConfig(String name, int groupId, long delay) {
		JobExecutorConfig executorConfig = new JobExecutorConfig(groupId);
		executorConfig.applyDefaults();
		executorConfig.persistent = true;
		executorConfig.name = name;
		executorConfig.delay = delay;
		return executorConfig;
	}

	private static JobExecutorConfig createConfig(String name, int groupId, String tag0) {
		JobExecutorConfig executorConfig = new JobExecutorConfig(groupId);
		executorConfig.applyDefaults();
		executorConfig.persistent = true;
		executorConfig.name = name;
		String[] tags = {tag0};
		// Tags may still be null after the defaults; the set is created before the tag is added.
		if (executorConfig.tags == null) {
			executorConfig.tags = new HashSet<>();
		}
		Collections.addAll(executorConfig.tags, tags);
		return executorConfig;
	}

}
