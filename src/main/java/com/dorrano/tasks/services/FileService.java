package com.dorrano.tasks.services;

import java.io.UnsupportedEncodingException;

import com.dorrano.core.DorraNo;
import com.dorrano.core.FileHelper;
import com.dorrano.event.DorraNoEvent;
import com.dorrano.event.EventDispatcher;
import com.dorrano.event.IEventListener;
import com.dorrano.items.spec.AsObject;
import com.dorrano.tasks.base.Task;
import com.dorrano.tasks.base.TaskEvent;
import com.dorrano.tasks.net.Remoting;

/**
 * A service that fetches a file (of a type, at a version md5) unless a copy is kept already. The
 * fetched content is kept under {@code type + "?" + md5 + appVersionCode} and handed to
 * applyService.
 */
public abstract class FileService extends Service {

	public static final String LANGUAGE = "language";

	protected String md5;

	public FileService(IEventListener onSuccess, IEventListener onFail) {
		super(onSuccess, onFail);
	}

	public FileService() {
	}

	private String cacheKey() {
		return type + "?" + md5 + DorraNo.instance().appVersionCode;
	}

	/** True when the file has to be fetched: no copy of it is kept. */
	public boolean sendable() {
		return FileHelper.read(cacheKey()) == null;
	}

	/** Uses the content of the file. */
	public abstract void applyService(Object content);

	public Task getExecutor() {
		return new Task() {
			public void execute() {
				AsObject data = new AsObject();
				data.setProperty("type", type);
				data.setProperty("md5", md5);
				params.setProperty("data", data);
				if (sendable()) {
					send();
				} else {
					Remoting.post(new Runnable() {
						public void run() {
							EventDispatcher.deliver(onSuccess, new TaskEvent(TaskEvent.TASK_COMPLETE, FileService.this, null));
						}
					});
				}
			}
		};
	}

	protected void handleSuccess(DorraNoEvent event) {
		Object content = ((Remoting) event.getTarget()).response.getData();
		if (content != null) {
			try {
				FileHelper.write(cacheKey(), content.toString().getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
			applyService(content);
		}
		super.handleSuccess(event);
	}
}
