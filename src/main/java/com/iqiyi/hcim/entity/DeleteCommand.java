package com.iqiyi.hcim.entity;

/**
 * Command telling the client to delete messages; the raw JSON is kept as the body.
 */
public class DeleteCommand extends BaseCommand {

    public DeleteCommand(String json) {
        super(json);
    }
}
