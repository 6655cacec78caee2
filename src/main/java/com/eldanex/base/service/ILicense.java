/*
 * Holds the names used for licensing: default package names, the trial length, license categories
 * and types, one enum of feature keys per application area, and the property keys a license
 * carries. It contains no logic of its own.
 */
package com.eldanex.base.service;

public interface ILicense {

	public static final String LICENSE_DEFAULT_SERVER = "Package_Server";
	public static final String LICENSE_DEFAULT_MANAGED = "Package_Managed";
	public static final String LICENSE_DEFAULT_DESKTOP = "Package_Desktop";

	/**
	 * Declared as an int constant, so its value is inlined into the classes that read it.
	 */
	public static final int LICENSE_DEFAULT_TRIAL_DAYS = 15;

	/**
	 * Constants with the same name in different enums are unrelated; CATEGORY.DATA and
	 * LICENSETYPE.DATA are not equal.
	 */
	public static enum CATEGORY {
		PKG, APPS, FILEUPLOAD, SYNC, FILESHARING, PC, DATA, FSSC, STREAMING, SHARE,
		USERS
	}

	/**
	 * Enum names are case-sensitive, so PAIDMONTHLY and Monthly are separate constants, and
	 * valueOf("monthly") matches neither and throws IllegalArgumentException.
	 */
	public static enum LICENSETYPE {
		PAIDFLEXI, PAIDMONTHLY, FREEPROMO, FREEREFERRAL, FREEMONTHLY, LANMONTHLY, FEATURES, DATA, Flexi, Referral, Monthly, Unlimited
	}

	/**
	 * Constants take ordinals in declaration order, so inserting one before the end shifts
	 * ordinal() for all later constants.
	 */
	public static enum APPS_LICENSE {
		Applications, Application, Features_Unlimited, Data_Unlimited, PrivateCloud, Sync, Transfers, Devices, FileSharing, FileUpload, Contacts, Webdav,
		/**
		 * The trailing comma after the last constant is legal Java and adds nothing.
		 */
		Drive, Chat, Streaming, Reports, LANEndPoint, Cloud, Inbox, Settings, Users, Applications_Server, Applications_Managed, 
	}

	public static enum FEATURES_LICENSE_PRIVATECLOUD {
		Features_PrivateCloud_Server, Features_PrivateCloud_Managed, PrivateCloud_Clients, PrivateCloud_Clients_Used
	}

	public static enum FEATURES_LICENSE_SYNC {
		Features_Sync_Unlimited, Sync_Pattern, Sync_RuleCount, Sync_RecipientCount, Sync_Destination, Sync_Age, Sync_XMLReport, Sync_TwoWay, Sync_RemoveDeletedFiles,
		Sync_ScriptJob, Sync_Schedule
	}

	public static enum FEATURES_LICENSE_TRANSFER {
		Features_Transfer_Unlimited, Transfer_Destination, Transfers_Count
	}

	//@formatter:off
	public static enum FEATURES_LICENSE_FILESHARING {
		Features_FileSharing_Unlimited,
		FileSharing_WebPickup_Password,
		FileSharing_WebPickup_Integration,
		FileSharing_Email_Notfn,
		FileSharing_Groups_Count,
		FileSharing_Download_Structure,
		FileSharing_Download_Version,
		Sends_Count, 
	}
	//@formatter:on

	public static enum FEATURES_LICENSE_FILEUPLOAD {
		Features_FileUpload_Unlimited, FileUpload_Password, FileUpload_WidgetCount, FileUpload_SetOver2GBLimit, FileUpload_ShowEmail, FileUpload_ShowComment, FileUpload_CombineUploads, FileUpload_EmbedCode, Receives_Count
	}

	public static enum FEATURES_LICENSE_CONTACTS {
		Contacts_Count
	}

	public static enum FEATURES_LICENSE_USERS {
		Features_Users, Users_Count, Users_Count_Used
	}

	public static enum FEATURES_LICENSE_WEBDAV {
		Features_WebDAV_Unlimited, WebDAV_Count
	}

	//@formatter:off
	public static enum FEATURES_LICENSE_DRIVE {
		Features_Drive_Unlimited,
		Drive_Options,
		Drive_Count, 
		Drive_Members_Count, 
		Drive_Files_Count,
		Drive_SetDownloadLocation,
		Drive_Password,
		Drive_SetFileSizeLimit,
		Drive_AddFolder,
		Drive_DeleteFolder,
		Drive_AddFile,
		Drive_DeleteFile
	}
	//@formatter:on

	public static enum FEATURES_LICENSE_CHAT {
		Chat_Count
	}

	public static enum FEATURES_LICENSE_CLOUD {
		Features_Cloud_Unlimited, Cloud_Azure, Cloud_AWS, Cloud_Google
	}

	public static enum FEATURES_LICENSE_STREAMING {
		Streaming_Comments, Streaming_Password, Streaming_IPAddress, Streaming_Expiration, Streaming_PlayListCount
	}

	/**
	 * Declared without static, yet like every enum nested in an interface it is implicitly public
	 * and static.
	 */
	public enum FEATURES_LICENSE_COMMON {
		Preserve_Timestamp
	}

	/**
	 * The CATEGORY constant does not clash with the CATEGORY enum because it is reached as
	 * PROPS.CATEGORY.
	 */
	public static enum PROPS {
		NAME, DESCRIPTION, ISPAID, EXPIRESON, EXPIRESIN, BANDWIDTHRESETDATE, ALLOWEDBANDWIDTH, CONSUMEDBANDWIDTH, LICTYPE, AMOUNT, REFERRALFREEMB, REFERER, MB, REFERRALCOMMISION, COMMISSION, MAXUNITS, USEDUNITS, PROMOCODE, LICENSE_NAME, STORE, CATEGORY, APPLICATION
	}
}
