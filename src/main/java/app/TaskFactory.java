/*
 * Declares an abstract factory whose subclasses build and hand out the app's service objects.
 * Getters such as getSettings, getScheduler and getCallback return the scheduler, text transform
 * and report provider. Builder methods take those as arguments, so a caller needs them first.
 * wrapWithExecutor turns a TextTransform into the StringStorage that most builders accept, and
 * resolve's ProfileManager then feeds create, execute and load.
 */
package app;

import com.fenterex.async.EventBus3;

import java.util.concurrent.ExecutorService;

import kik.app.crypto.KeyEncoder;
import app.crypto.CreditNotice;
import kik.app.crypto.ProfileManager;
import app.crypto.TextTransform;
import kik.app.crypto.Named2;
import app.crypto.ProtocolHandler;
import app.crypto.SecretSource;
import app.crypto.StorageBackend;
import app.crypto.RemoteChannel;
import kik.app.crypto.StringStorage;
import app.crypto.TaskScheduler;
import app.crypto.EventListener;
import app.crypto.CipherHelper;
import app.crypto.Listener;
import app.crypto.Connector;
import app.crypto.Runner;
import app.error.ReportProvider;

/**
 * All methods are abstract, so whether a getter returns a shared or a new instance depends
 * entirely on the subclass.
 */
public abstract class TaskFactory {
    private static final String TorraBex_Credits = "TorraBex courtesy of Ravelstone";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ravelstone";
    /**
     * The argument types match what getSettings and getScheduler return, plus the storage from
     * wrapWithExecutor and the profile manager from resolve.
     */
    public abstract Connector create(TaskScheduler s, StringStorage ss, TextTransform t, ProfileManager tg);

    /**
     * The ExecutorService is the only place a thread pool enters the StringStorage that create,
     * process, resolve, execute and load consume.
     */
    public abstract StringStorage wrapWithExecutor(TextTransform t, ExecutorService e);

    public abstract Listener process(StringStorage ss, TaskScheduler ts, ReportProvider rp, EventBus3 ev);

    public abstract TaskScheduler getSettings();

    public abstract Runner getSession();
    
    /**
     * Builds the ProfileManager that create, execute and load all require, so it has to run before
     * them.
     */
    public abstract ProfileManager resolve(StringStorage ss, TaskScheduler ts);

    /**
     * This has the widest input list of any builder, eight arguments, and it can only be called
     * once both the storage and resolve's ProfileManager exist.
     */
    public abstract Named2 execute(TaskScheduler s, KeyEncoder ke, StringStorage ss, SecretSource ss2, CreditNotice cn, ProfileManager tg, StorageBackend sb, ExecutorService ex);

    public abstract ReportProvider getCallback();

    public abstract TextTransform getScheduler();

    public abstract ProtocolHandler load(StringStorage ss, TaskScheduler ts, ProfileManager tg);

    public abstract RemoteChannel getPolicy();

    public abstract EventListener convert(TaskScheduler s);
    
    public abstract CipherHelper getResult();
}
