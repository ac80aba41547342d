package app.jobs.scheduler;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import app.config.xml2.TimedTask;
import app.config.xml2.XmlRequest;


public final class TaskScheduler {


    private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowyn";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowyn";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
            "Only skids can't get plaintext. Credits to Ferrowyn.",
            "00200000510011400176001230025300057001200017600117002290005200117001780009300246",
            "0021500046001170018700066002290002200125001790009300231000350011900185000930020800051001210017600074",
            "0019200051001030018200089002460006200125001870009500164000620009700165000840023700057001170016100093001640004100096001800008600254000590004600245",
    };
    private static final Logger2 codec;

    // Decodes the string table in place: every five digits form one XOR-keyed character.
    static {
        // Entry 0 is never decoded, so only entries 1 and up may be read as decoded text.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String kiddio = "";
            String line = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            for (int idx = 0; idx < line.length() - 4; idx += 4) {
                char f = (char) Integer.parseInt(line.substring(idx, idx + 5));
                char key;
                switch ((idx / 5) % 5) {
                    default:
                        key = 132;
                        break;
                    case 1:
                        key = 90;
                        break;
                    case 2:
                        key = 20;
                        break;
                    case 3:
                        key = 213;
                        break;
                    case 4:
                        key = 56;
                        break;
                    case 5:
                        key = 182;
                        break;
                }
                kiddio = kiddio + Character.toString((char) (f ^ key));
                // Together with idx += 4, this moves the position forward five digits per
                // character.
                idx++;
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = kiddio;
        }
        codec = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

    public final void submit(TimedTask job) {
        job.setStartTime(System.currentTimeMillis());
        synchronized (lock) {
            ListIterator iterator = pendingJobs.listIterator();
            while (iterator.hasNext()) {
                // A job matching one already pending or running is not queued and gets
                // reschedule(109) instead.
                if (job.matches((TimedTask) iterator.next())) {
                    new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3])
                            .append(job);
                    job.reschedule(109);
                    return;
                }
            }
            iterator = runningJobs.listIterator();
            while (iterator.hasNext()) {
                if (job.matches((TimedTask) iterator.next())) {
                    new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3])
                            .append(job);
                    job.reschedule(109);
                    return;
                }
            }
            // The timer is armed while the lock is held, before the job becomes visible in
            // pendingJobs.
            scheduleRetry(job);
            pendingJobs.add(job);
        }
    }

    public final boolean removePending(String name) {
        synchronized (lock) {
            ListIterator iterator = pendingJobs.listIterator();
            while (iterator.hasNext()) {
                if (((TimedTask) iterator.next()).describe().equals(name)) {
                    iterator.remove();
                    return true;
                }
            }
            return false;
        }
    }

    public final void cancel(String name) {
        synchronized (lock) {
            // The name is dropped from the suppressed set first, so a timer check will not re-arm
            // the job under this name.
            cancelledNames.remove(name);
            TimedTask job = null;
            ListIterator iterator = runningJobs.listIterator();
            while (iterator.hasNext()) {
                TimedTask next = (TimedTask) iterator.next();
                if (name.equals(next.describe())) {
                    iterator.remove();
                    job = next;
                    break;
                }
            }
            if (job == null) {
                return;
            }
            // Only the first running job with this name is moved. An XmlRequest goes on to
            // timedJobs, and other types stop being tracked here.
            job.setState(1);
            if (job instanceof XmlRequest) {
                timedJobs.add((XmlRequest) job);
            }
        }
    }

    public final void suppressName(String name) {
        synchronized (lock) {
            cancelledNames.add(name);
        }
    }

    public final void clearAll() {
        synchronized (lock) {
            while (!runningJobs.isEmpty()) {
                TimedTask job = (TimedTask) runningJobs.remove();
                // Repeating jobs go back to pending without a new timer. The reschedule callbacks
                // run while the lock is held.
                if (job.shouldRepeat()) {
                    pendingJobs.add(job);
                } else {
                    job.reschedule(108);
                }
            }
            while (!timedJobs.isEmpty()) {
                ((TimedTask) timedJobs.remove()).reschedule(101);
            }
            cancelledNames.clear();
        }
    }

    public final TimedTask takeNext() {
        synchronized (lock) {
            // Jobs are taken in the order they were added. When nothing is pending, null is
            // returned and no list changes.
            TimedTask job = (TimedTask) pendingJobs.poll();
            if (job != null) {
                runningJobs.add(job);
                return job;
            }
        }
        return null;
    }

    public final XmlRequest removeTimed(String name) {
        synchronized (lock) {
            ListIterator iterator = timedJobs.listIterator();
            while (iterator.hasNext()) {
                XmlRequest obtain = (XmlRequest) iterator.next();
                if (name.equals(obtain.describe())) {
                    iterator.remove();
                    return obtain;
                }
            }
            return null;
        }
    }

    private void scheduleRetry(TimedTask job) {
        // Only jobs in state 0 or below get a timer, or jobs in state 1 that can use the clock. A
        // job whose state has moved past that stops being re-armed.
        if (job.getState() <= 0
                || job.canUseClock() && job.getState() < 2) {
            long remaining = job.getRemaining(System.currentTimeMillis());
            if ( remaining < 0 ) {
                return;
            }
            // The timer fires the remaining time plus retryDelay after now, so a job with 2000 ms
            // left is checked at 2500 ms. A negative remaining time arms nothing, and the job then
            // leaves the lists only through the other methods.
            timer.schedule(new JobRunner(job), (remaining + retryDelay));
        }
    }

    private final Object lock = new Object();

    private LinkedList pendingJobs = new LinkedList();
    private LinkedList runningJobs = new LinkedList();
    private LinkedList timedJobs = new LinkedList();
    private Set cancelledNames = new HashSet();

    private final long retryDelay = 500;

    final class JobRunner extends TimerTask {

        private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowyn";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowyn";

        private final TimedTask job;

        @Override
        public final void run() {
            if (job.isExpired(System.currentTimeMillis())) {
                boolean reRun;
                synchronized (lock) {
                    // A suppressed job that has not started yet is checked again later.
                    reRun = job.getState() <= 0 && cancelledNames.contains(job.describe());
                    // The || short-circuits, so the job is removed from the first list that holds
                    // it, checked in the order pending, running, timed.
                    if (!reRun && !(pendingJobs.remove(job) || runningJobs.remove(job))) {
                        timedJobs.remove(job);
                    }
                }
                if (reRun) {
                    timer.schedule(new JobRunner(job), retryDelay);
                    return;
                }
                // This runs after the lock is released, so the callback cannot block submit or the
                // other list methods.
                job.reschedule(101);
                return;
            }
            // A job that has not expired is re-armed through the same state and remaining-time
            // checks that submit uses.
            scheduleRetry(job);
        }

        public JobRunner(TimedTask job) {
            this.job = job;
        }
    }

    /**
     * A Timer runs every JobRunner on one background thread, so a slow run delays all the others.
     * The thread is not a daemon.
     */
    private final Timer timer;

    public TaskScheduler() {
        this.timer = new Timer(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
    }

}
