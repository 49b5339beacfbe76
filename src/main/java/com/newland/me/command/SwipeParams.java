package com.newland.me.command;

import core.device.protocol.CommandCode;
import core.device.protocol.ResponseEntity;

import com.newland.mtypex.base.BaseCommand;
import com.newland.mtypex.response.CommandResponse;

/**
 * The reset command, which returns the terminal to idle; its response carries no fields.
 */
@CommandCode(code = { (byte) 0x1d, (byte) 0x08 }, response = SwipeParams.SwipeParamsData.class)
public class SwipeParams extends BaseCommand {


	@ResponseEntity
	public static final class SwipeParamsData extends CommandResponse {

		private static final long serialVersionUID = -4351088268290398302L;

	}
}
