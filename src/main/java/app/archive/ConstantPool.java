/*
 * Holds the settings of one application of the CONSTANT_POOL type: several KeyedBase keys, a
 * PacketHeader profile, KeyMaterial terminal info, raw and AID byte arrays, a tag-to-integer map
 * and two flags. Callers fill it through setters and read it back through getters. No method here
 * checks or combines the values, so any call order works and unset fields read as null or false.
 * Its entries are built as TelemetryEvent objects.
 */
package app.archive;

import app.chapter.TelemetryEvent;
import app.codec6.KeyMaterial;
import app.codec6.PacketHeader;
import app.itemstore.ItemSet;
import app.keys.KeyedBase;
import app.session2.ApplicationType;
import java.util.LinkedHashMap;

public final class ConstantPool extends EmvApplication
{
	private PacketHeader profile;
	/**
	 * Starts false, so isEnabled reports false until setEnabled(true) is called.
	 */
	private boolean enabled;
	private byte[] aidBytes;
	/**
	 * Insertion-ordered map from tag string to integer; stays null until setTagValues is called.
	 */
	private LinkedHashMap<String, Integer> tagValues;
	private KeyedBase sessionKey;
	private KeyedBase encKey;
	private KeyedBase macKey;
	private KeyedBase authKey;
	private KeyedBase cardKey;
	private KeyedBase appKey;
	private KeyedBase signKey;
	private byte[] rawData;
	private KeyedBase pinKey;
	private KeyedBase dataKey;
	private KeyMaterial terminalInfo;
	/**
	 * Starts false; only setVerified changes it.
	 */
	private boolean verified;

	//コンストラクター
	public ConstantPool(String label, String aid, int appIndex, String path)
	{
		// The type is fixed here, so every instance reports CONSTANT_POOL whatever the other
		// arguments are.
		super(label, ApplicationType.CONSTANT_POOL, aid, appIndex, path);
	}

	//エントリーを生成
	@Override
	public final ItemSet createEntry(String source)
	{
		// Builds the entry from this application's identifier and the given source, passing false
		// as the third argument.
		ItemSet entry = new TelemetryEvent(getIdentifier(), source, false);

		return entry;
	}

	public final void setSessionKey(KeyedBase sessionKey) {
		this.sessionKey = sessionKey;
	}

	public final KeyedBase getMacKey() {
		return macKey;
	}

	public final KeyedBase getAppKey() {
		return appKey;
	}

	public final void setDataKey(KeyedBase dataKey) {
		this.dataKey = dataKey;
	}

	public final void setAppKey(KeyedBase appKey) {
		this.appKey = appKey;
	}

	public final void setTerminalInfo(KeyMaterial terminalInfo) {
		this.terminalInfo = terminalInfo;
	}

	public final void setVerified(boolean verified) {
		this.verified = verified;
	}

	public final void setSignKey(KeyedBase signKey) {
		this.signKey = signKey;
	}

	public final void setEncKey(KeyedBase encKey) {
		this.encKey = encKey;
	}

	/**
	 * Keeps the caller's array itself, so later writes to that array show up through getRawData.
	 */
	public final void setRawData(byte[] rawData) {
		this.rawData = rawData;
	}

	public final void setCardKey(KeyedBase cardKey) {
		this.cardKey = cardKey;
	}

	public final void setProfile(PacketHeader profile) {
		this.profile = profile;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final boolean isVerified() {
		return verified;
	}

	public final void setAidBytes(byte[] aidBytes) {
		this.aidBytes = aidBytes;
	}

	public final KeyedBase getCardKey() {
		return cardKey;
	}

	public final KeyedBase getAuthKey() {
		return authKey;
	}

	public final KeyedBase getEncKey() {
		return encKey;
	}

	public final byte[] getAidBytes() {
		return aidBytes;
	}

	public final KeyedBase getSignKey() {
		return signKey;
	}

	public final byte[] getRawData() {
		return rawData;
	}

	public final KeyedBase getDataKey() {
		return dataKey;
	}

	/**
	 * Stores the map reference as given, so changes made through getTagValues alter this same map.
	 */
	public final void setTagValues(LinkedHashMap<String, Integer> tagValues) {
		this.tagValues = tagValues;
	}

	public final void setMacKey(KeyedBase macKey) {
		this.macKey = macKey;
	}

	public final void setPinKey(KeyedBase pinKey) {
		this.pinKey = pinKey;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final KeyedBase getSessionKey() {
		return sessionKey;
	}

	public final PacketHeader getProfile() {
		return profile;
	}

	public final void setAuthKey(KeyedBase authKey) {
		this.authKey = authKey;
	}

	public final KeyMaterial getTerminalInfo() {
		return terminalInfo;
	}

	public final KeyedBase getPinKey() {
		return pinKey;
	}

	public final LinkedHashMap<String, Integer> getTagValues() {
		return tagValues;
	}


}
