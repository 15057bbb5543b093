/*
 * Routes text requests to handler objects chosen by command name. The constructor creates each
 * listed class by reflection and stores it under its getName value. parseRequest then cuts the
 * command off at the first '#', looks the handler up, passes the rest of the text to doRequest,
 * and hands any event on the result to TaskManager. The map is filled only while the object is
 * being built and is only read afterwards.
 */
package com.sg.zalteZo;

import com.sg.zalteZo.request.BaseRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.ResponseState;
import com.sg.dortaZo.SLog;
import com.sg.rallalin.TaskManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏服务器的逻辑入口
 */
public class ServerLogic{

	/** 请求解释器的集合，根据key找到请求解释器进行处理 */
	private Map<String, BaseRequest> requestParserMap = new HashMap<String, BaseRequest>();

	/**
	 * Handlers are registered only here. A null list leaves the map empty, so every request then
	 * gets REQUEST_COMMAND_ERROR.
	 */
	public ServerLogic(List<String> requests) {
		loadRequestParser(requests);
	}

	/**
	 * 加载请求解释器
	 */
	private void loadRequestParser(List<String> requests) {
		if (requests == null) {
			return;
		}

		for (String requestClass : requests) {
			try {
				// newInstance needs a concrete class with a no-argument constructor. An abstract
				// request type listed here fails, is logged below, and is skipped without stopping
				// the rest of the list.
				BaseRequest request = (BaseRequest) Class.forName(requestClass).newInstance();
				SLog.info(ServerLogic.class, "解释器 : " + request.getName() + "注册成功");
				// The key is getName, not the class name. If two classes return the same name, the
				// later one in the list replaces the earlier.
				requestParserMap.put(request.getName(), request);
			} catch (Exception e) {
				SLog.error(ServerLogic.class, "解释器 : " + requestClass + "注册失败 : ", e);
			}
		}
	}

	/**
	 * 获取请求命令的请求解释器
	 * @param command                   请求命令
	 * @return BaseRequest              返回请求命令对应的请求解释器 
	 */
	public BaseRequest getRequest(String command) {
		return requestParserMap.get(command);
	}

	/**
	 * 游戏服务器的请求入口
	 * @param requestString             请求字符串
	 * @return HandleResult             请求结果
	 */
	public HandleResult parseRequest(String requestString) {

		//先得到请求的命令
		int commandEndindex = requestString.indexOf("#");
		if (commandEndindex == -1) {
			// With no '#', the whole string is the command: "Config" gives command "Config" and
			// empty arguments.
			commandEndindex = requestString.length();
		}
		String command = requestString.substring(0, commandEndindex);
		
		//请求命令处理结果
		HandleResult result = null;
		
		//再根据请求命令得到请求解释器
		BaseRequest request = requestParserMap.get(command);

		if (request == null) {
			//如果请求解释器为空，那么返回请求错误
			SLog.error(ServerLogic.class, "错误请求:[" + command + "]");
			result = HandleResult.error(ResponseState.REQUEST_COMMAND_ERROR);
		} else {
			//执行请求
			
			String arguments = "";
			if(commandEndindex < requestString.length()) {
				// The +1 skips the '#': "BossFight#rest" gives "rest", while "Config#" gives an
				// empty string.
				arguments = requestString.substring(commandEndindex + 1);	
			}

			try {
				result = request.doRequest(arguments);
			} catch (Exception e) {
				e.printStackTrace();
				// Any handler exception, including a failed cast of parsed values, becomes
				// DO_REQUEST_ERROR, and no event is dispatched.
				return HandleResult.error(ResponseState.DO_REQUEST_ERROR);
			}
			
			//判断请求响应之后是否有事件需要响应，如果有交给事件调度器去处理
			// The handler's own result stands: a failing task is logged, not answered in its place.
			if (result.getEvent() != null) {
				try {
					// The task is keyed by the direct superclass of the loaded handler. That
					// superclass is the abstract request type when the concrete class extends it
					// directly.
					TaskManager.runTask((Class<? extends BaseRequest>) request.getClass().getSuperclass(), result.getEvent());
				} catch (RuntimeException e) {
					SLog.error(ServerLogic.class, "任务 : " + command, e);
				}
			}
		}

		return result;
	}
}
