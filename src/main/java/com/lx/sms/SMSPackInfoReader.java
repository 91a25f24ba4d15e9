package com.lx.sms;

/**
 * Builds the state of a new purchase from the pay configuration that SMSSender.init_ppm read
 * from /ppm.o and the fee:
 * <ul>
 * <li>fee messages go to the last of SMSSender.sendAdress, each costs SMSSender.price yuan, and
 * as many are needed as cover the fee; their content is the order code cpId + gameId + actionId
 * + eqpId;</li>
 * <li>with two or more addresses the first takes one free message first, content cpId + gameId +
 * SMSSender.channel;</li>
 * <li>platforms other than 0 (TD, 3G) are confirm-type: the free message asks, the fee message
 * confirms on the same day.</li>
 * </ul>
 * A price that is not a number throws, which the pay screen shows instead of paying.
 */
public class SMSPackInfoReader {
	public static SMSPackInfoVO getSMSPackInfo(String cpId, String gameId, String actionId,
			String eqpId, int fee, int platformType) {
		SMSPackInfoVO vo = new SMSPackInfoVO();
		String[] adress = SMSSender.sendAdress;
		vo.feeSMSUnitPrice = Integer.parseInt(SMSSender.price.trim());
		vo.feeSMSCnt = (fee + vo.feeSMSUnitPrice - 1) / vo.feeSMSUnitPrice;
		vo.feeSMSNum = adress[adress.length - 1];
		vo.feeSMSContent = cpId + gameId + actionId + eqpId;
		if (adress.length > 1) {
			vo.freeSMSNum = adress[0];
			vo.freeSMSContent = cpId + gameId + SMSSender.channel;
		}
		vo.needConfirm = platformType != 0;
		vo.feeSMSTitle = "按“点播”" + SMSSender.buyWord + "，按“返回”回到游戏。";
		return vo;
	}
}
