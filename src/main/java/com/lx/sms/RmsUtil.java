package com.lx.sms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Keeps a purchase's state in its own record store, named "sms" + cpId + gameId + actionId +
 * eqpId + "_" + fee + "_" + platform type, so a purchase that is half paid carries on after a
 * restart. The store holds one record: the fields of SMSPackInfoVO in the order save writes
 * them (a missing text is kept as "").
 */
public class RmsUtil {
	private static String storeName(String cpId, String gameId, String actionId, String eqpId,
			int fee, int platformType) {
		return "sms" + cpId + gameId + actionId + eqpId + "_" + fee + "_" + platformType;
	}

	/** Returns the saved state, or null when this purchase has none (or it cannot be read). */
	public static SMSPackInfoVO loadFromRecordStore(String cpId, String gameId, String actionId,
			String eqpId, int fee, int platformType) {
		SMSPackInfoVO vo = null;
		try {
			RecordStore rs = RecordStore.openRecordStore(
					storeName(cpId, gameId, actionId, eqpId, fee, platformType), false);
			if (rs.getNumRecords() > 0) {
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				vo = new SMSPackInfoVO();
				vo.feeSMSNum = dis.readUTF();
				vo.feeSMSContent = dis.readUTF();
				vo.feeSMSCnt = dis.readInt();
				vo.feeSMSUnitPrice = dis.readInt();
				vo.feeSMSTitle = dis.readUTF();
				vo.freeSMSNum = dis.readUTF();
				vo.freeSMSContent = dis.readUTF();
				vo.lxInfor = dis.readUTF();
				vo.needConfirm = dis.readBoolean();
				vo.sendedCnt = dis.readInt();
				vo.payedMoney = dis.readInt();
				vo.lastSendFreeTime = dis.readLong();
				dis.close();
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			vo = null;
		}
		return vo;
	}

	public static void savePayResult(SMSPackInfoVO vo, String cpId, String gameId, String actionId,
			String eqpId, int fee, int platformType) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeUTF(text(vo.feeSMSNum));
			dos.writeUTF(text(vo.feeSMSContent));
			dos.writeInt(vo.feeSMSCnt);
			dos.writeInt(vo.feeSMSUnitPrice);
			dos.writeUTF(text(vo.feeSMSTitle));
			dos.writeUTF(text(vo.freeSMSNum));
			dos.writeUTF(text(vo.freeSMSContent));
			dos.writeUTF(text(vo.lxInfor));
			dos.writeBoolean(vo.needConfirm);
			dos.writeInt(vo.sendedCnt);
			dos.writeInt(vo.payedMoney);
			dos.writeLong(vo.lastSendFreeTime);
			byte[] data = baos.toByteArray();
			dos.close();
			RecordStore rs = RecordStore.openRecordStore(
					storeName(cpId, gameId, actionId, eqpId, fee, platformType), true);
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, data, 0, data.length);
			} else {
				rs.addRecord(data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}
}
