/*
 * Points the library at the folder given as the first argument and runs its jobs in turn, printing
 * each result. It derives the folder paths, backs up a freshly written report file, stores two
 * settings and collects the machine's network details. It then drives a TransferManager purely
 * through events published on EventService.
 */
import com.eldanex.base.impl.NetworkDetector;
import com.eldanex.base.impl.TransferManager;
import com.eldanex.base.service.DownloadService;
import com.eldanex.base.service.EldanexProperties;
import com.eldanex.base.service.EventService;
import com.eldanex.base.service.IEvent.EVENT;
import com.eldanex.base.service.IVersion;
import com.eldanex.base.util.NetworkInfo;
import com.eldanex.base.util.TransferBean;
import com.eldanex.base.util.Xfer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Runs each job of the library on the folder given as the only argument, printing each result.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		// With no argument, args[0] throws ArrayIndexOutOfBoundsException before anything runs.
		File folder = new File(args[0]);
		System.out.println("1. folders");
		DownloadService.setSystemDirectory(folder);
		// The data folder is set after the system folder, and everything below that writes files
		// depends on both.
		DownloadService.setDataDirectory(new File(folder, "data"));
		System.out.println("system " + DownloadService.getSystemDirectory() + "\ndata " + DownloadService.getDataDir() + "\nconf "
				+ DownloadService.getConfDir() + "\ncache " + DownloadService.getCacheDir() + "\nthumbnails "
				+ DownloadService.getThumbnailsDir() + "\nsend rules " + DownloadService.getSendRulesFile() + "\nzip "
				+ DownloadService.getZipFile("bob", "a b/c.txt"));

		System.out.println("2. receive-file-exist policy BACKUP");
		File received = new File(DownloadService.getDataDir(), "report.txt");
		// Files.writeString creates or truncates, so a rerun starts again from "first copy".
		Files.writeString(received.toPath(), "first copy");
		// Per DownloadServiceTest, BACKUP renames the file under a stamped name and returns true
		// on success, so the listing shows the backup rather than report.txt.
		System.out.println("backup made " + DownloadService.applyVersionControlPolicy(received, IVersion.RECEIVEFILEEXISTPOLICY.BACKUP));
		System.out.println(Arrays.toString(DownloadService.getDataDir().list()));

		System.out.println("3. settings");
		EldanexProperties.load();
		EldanexProperties.setProperty("NAME", "example");
		// Points the local-address lookup at this machine instead of 8.8.8.8.
		EldanexProperties.setProperty(NetworkDetector.ROUTE_PROBE_HOST, "127.0.0.1");
		EldanexProperties.save();
		System.out.print(EldanexProperties.propertiesToString());
		System.out.println("file " + EldanexProperties.getFile());

		System.out.println("4. network");
		NetworkInfo info = NetworkDetector.collectNetworkInfo();
		System.out.println("internalIP " + info.internalIP + "\nhostName " + info.hostName + "\nexternalIP " + info.externalIP
				+ "\ndeviceID " + info.deviceID + "\nactiveNetworkInterface " + info.activeNetworkInterface);

		System.out.println("5. transfers");
		// TransferManagerTest expects a manager built with 2 to drop its oldest transfer when a
		// third starts, so 10 leaves room for both transfers here.
		TransferManager manager = new TransferManager(10);
		manager.setCallback((event, bean) -> System.out.println(event + " " + bean.getId() + " " + bean.getProgress() + "%"));
		// Must run before the publishes below, since EventService.publish returns at once for an
		// event nobody subscribed to.
		manager.subscribeEvents();
		Xfer[] xfers = { new Xfer(), new Xfer() };
		for (int i = 0; i < xfers.length; i++) {
			xfers[i].id = "t" + (2 - i);
			xfers[i].f = received;
			xfers[i].d = "laptop";
			xfers[i].size = 2048;
			xfers[i].type = "send";
			EventService.publish(EVENT.XFERSTARTED, xfers[i]);
			// 1024 of 2048 bytes moved, so the progress event is expected to report 50%.
			xfers[i].tx = 1024;
			EventService.publish(EVENT.XFERPROGRESSCHANGED, xfers[i]);
		}
		for (TransferBean bean : manager.getSortedTransfers()) {
			System.out.println("sorted " + bean.getId() + " " + bean.getFile().getName() + " to " + bean.getDevice() + " " + bean.getProgress() + "%");
		}
		for (Xfer xfer : xfers) {
			// Each end event should reach the callback as REMOVED.
			EventService.publish(EVENT.XFERENDED, xfer);
		}
	}
}
