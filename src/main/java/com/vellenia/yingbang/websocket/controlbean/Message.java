/*
 * The payload carried, as a JSON string, in the data field of an EventPair. commandType separates
 * control commands from info exchanges, which may carry groups and devices.
 */
package com.vellenia.yingbang.websocket.controlbean;

import java.util.List;

public class Message {
    public static final String COMMANDTYPE_CONTROL = "control";
    public static final String COMMANDTYPE_INFO = "info";
    public String commandType;
    public String command;
    public List<Integer> groupIds;
    public List<String> deviceIds;
    public List<Group> groups;
    public List<Device> devices;

    public static Message getControlMessage(String command, Integer groupId, List<String> deviceIds) {
        Message message = new Message();
        message.commandType = COMMANDTYPE_CONTROL;
        message.command = command;
        // List.of rejects null elements, hence the check; a null groupId leaves groupIds null.
        message.groupIds = (groupId == null ? null : List.of(groupId));
        message.deviceIds = deviceIds;
        return message;
    }
}
