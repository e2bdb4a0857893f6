package com.pelvemex.shared.util;

import com.pelvemex.shared.snake.DiskSnake;
import com.pelvemex.shared.snake.NullIndex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Usado para garantizar entrega de mensajes.
 * <p/>
 * Tamaño y tiempo de los mensajes es una condicional, no una garantia.
 */
public class BufferedSender<T extends Serializable> {

    private static final Logger logger = LoggerFactory.getLogger(BufferedSender.class);
    private static final AtomicInteger threadCount = new AtomicInteger(0);
    /**
     * One executor shared by all instances runs every send command.
     */
    private static final ScheduledThreadPoolExecutor EXECUTOR = ThreadUtil.newUnboundedScheduledThreadPoolExecutor(
            new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    String name = "BufferedSenderCommand-" + threadCount.getAndIncrement();
                    Thread thread = Executors.defaultThreadFactory().newThread(r);
                    thread.setName(name);
                    return thread;
                }
            });

    /**
     * Returning true drops the failed messages from the buffer after logging them. RETRY_HANDLER
     * returns false, so its messages stay and are sent again later.
     */
    public static final Handler LOGGER_HANDLER = new Handler<Serializable>() {
        public boolean handle(Throwable t, List<Serializable> messages) {
            LogUtil.error(logger, "send failed: {}", messages);
            logger.error("error", t);
            return true;
        }
    };

    public static final Handler RETRY_HANDLER = new Handler<Serializable>() {
        public boolean handle(Throwable t, List<Serializable> messages) {
            LogUtil.error(logger, "send failed, retrying {}", messages);
            logger.error("error", t);
            return false;
        }
    };

    public static class DiskHandler implements Handler<Serializable> {

        private DiskSnake<Serializable> diskSnake;

        public DiskHandler(String name) {
            this.diskSnake = new DiskSnake<Serializable>("/srv/produccion/data/dirty", name, new NullIndex());
        }

        /**
         * The failed batch is queued to disk, and returning true removes it from the buffer.
         */
        public boolean handle(Throwable t, List<Serializable> messages) {
            LogUtil.error(logger, "send failed, persisting {} messages", messages.size());
            logger.error("error", t);
            diskSnake.queue(messages.toArray(new Serializable[messages.size()]));
            return true;
        }
    }

    private final Queue<T> buffer = new LinkedList<T>();
    private final ReentrantLock lock = new ReentrantLock();
    //bloqueo comandos
    private final ReentrantLock cmdLock = new ReentrantLock();
    /**
     * The single pending command. It is replaced only while cmdLock is held, so at most one
     * command chain runs.
     */
    private SendCommand sendCommand;

    private final Sender<T> sender;
    private final Handler<T> handler;
    private final boolean strictSize;

    private volatile int minSizeThreshold;
    private volatile int maxSizeThreshold;
    private volatile long timeThreshold;


    /**
     * @see #BufferedSender(Sender, Handler, boolean)
     */
    public BufferedSender(Sender<T> sender) {
        this(sender, false);
    }

    /**
     * @see #BufferedSender(Sender, Handler, boolean)
     */
    public BufferedSender(Sender<T> sender, boolean strictSize) {
        this(sender, LOGGER_HANDLER, strictSize);
    }

    /**
     * @see #BufferedSender(Sender, Handler, boolean)
     */
    public BufferedSender(Sender<T> sender, Handler<T> handler) {
        this(sender, handler, false);
    }

    /**
     * Crea una instancia de un enviador a prueba de fallos
     *
     * @param sender     el enviador de mensajes
     * @param handler    que se ejecutara en caso de fallo, finalmente un mensaje se quita del buffer si el
     *                   Handler lo maneja. Aunque puede existir duplicidad por parte del sender, no hay perdida.
     * @param strictSize si es true, el tamaño del mensaje a enviar no supera el maxSizeThreshold
     */
    public BufferedSender(Sender<T> sender, Handler<T> handler, boolean strictSize) {
        this.sender = sender;
        this.handler = handler;
        this.strictSize = strictSize;
        this.setMinSizeThreshold(0);
        this.setMaxSizeThreshold(100);
        this.setTimeThreshold(50, TimeUnit.MILLISECONDS);

        // crear el primer sendcommand, cancelable, que vence cumpliendo el timeThreshold

        EXECUTOR.schedule(this.sendCommand = new SendCommand(true), this.timeThreshold, TimeUnit.MILLISECONDS);

    }

    public void setMinSizeThreshold(int minSizeThreshold) {
        this.minSizeThreshold = minSizeThreshold;
    }

    public void setMaxSizeThreshold(int maxSizeThreshold) {
        this.maxSizeThreshold = maxSizeThreshold;
    }

    @Deprecated
    public void setSizeThreshold(int sizeThreshold) {
        setMaxSizeThreshold(sizeThreshold);
    }

    public void setTimeThreshold(int amount, TimeUnit unit) {
        this.timeThreshold = unit.toMillis(amount);
    }

    /**
     * Agregar mensajes al buffer
     *
     * @param objects los nuevos mensajes
     */
    public void buffer(T... objects) {
        this.lock.lock();
        try {
            Collections.addAll(this.buffer, objects);
            //si sigue debajo del tamaño no se envia
            if (this.buffer.size() < this.maxSizeThreshold) {
                return;
            }

            // If a command is running, this does not block. That command reschedules itself in its
            // finally and sends right away when the buffer is full.
            if (this.cmdLock.tryLock()) {
                try {
                    //solo se reemplaza el comando si estaba esperando por tiempo (cancelable)
                    if (this.sendCommand.cancel()) {
                        EXECUTOR.execute(this.sendCommand = new SendCommand(false));
                    }
                } finally {
                    this.cmdLock.unlock();
                }
            }
        } finally {
            this.lock.unlock();
        }
    }

    public static class PersistingException extends Exception {
    }

    public List<T> unbuffer(int n) throws PersistingException {
        try {
            // Gives up after 25 ms; done() holds this lock across all its sends.
            // PersistingException tells the caller that nothing was taken.
            if (!this.lock.tryLock(25, TimeUnit.MILLISECONDS)) {
                throw new PersistingException();
            }
        } catch (InterruptedException e) {
            throw new PersistingException();
        }
        try {
            List<T> result = new ArrayList<T>();
            Iterator<T> iterator = this.buffer.iterator();
            // Removes up to n of the oldest items; n <= 0 returns an empty list.
            for (int i = 0; iterator.hasNext() && i < n; i++) {
                result.add(iterator.next());
                iterator.remove();
            }
            return result;
        } finally {
            this.lock.unlock();
        }
    }

    public void done() {
        this.lock.lock();
        try {
            try {
                // intento certificar el buffer vacio.

                while (!this.buffer.isEmpty()) {
                    // Sends with the lock held, which is possible because the lock is reentrant.
                    // With a sender that keeps failing and a handler returning false, this keeps
                    // retrying.
                    this.doSend();
                }
            } finally {
                // Runs even if a send throws, discarding whatever is left and ending the command
                // chain.
                this.kill();
            }
        } finally {
            this.lock.unlock();
        }
    }

    public void kill() {
        // descarta lo que quede en el buffer
        this.lock.lock();
        try {
            this.buffer.clear();
            this.sendCommand.kill();
        } finally {
            this.lock.unlock();
        }
    }

    private void doSend() {
        List<T> messages = null;
        this.lock.lock();
        try {
            // With strictSize the batch is at most maxSizeThreshold of the oldest items, otherwise
            // it is everything. The send runs without the lock, so buffer() can keep adding.
            messages = this.strictSize ?
                    new ArrayList<T>(new ArrayList<T>(this.buffer).subList(
                            0, Math.min(this.buffer.size(), this.maxSizeThreshold))) :
                    new ArrayList<T>(this.buffer);
        } finally {
            this.lock.unlock();
        }
        boolean successful = false;
        try {
            if (this.sender.send(messages)) {
                successful = true;
            }
        } catch (Throwable t) {
            if (this.handler.handle(t, messages)) {
                successful = true;
            }
        }
        // The sender returning false, or a handler declining, leaves the messages buffered for the
        // next command.
        if (!successful) {
            return;
        }
        this.lock.lock();
        try {
            // Removes one occurrence per sent message, so equal items buffered after the snapshot,
            // or left behind a strictSize batch, stay.
            for (T message : messages) {
                this.buffer.remove(message);
            }
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public String toString() {
        return "BufferedSender{" +
                "minSizeThreshold=" + minSizeThreshold +
                ", maxSizeThreshold=" + maxSizeThreshold +
                ", timeThreshold=" + timeThreshold +
                ", strictSize=" + strictSize +
                '}';
    }

    private class SendCommand implements Runnable {

        private final boolean cancelable;
        private volatile boolean terminated;

        public SendCommand(boolean cancelable) {
            this.cancelable = cancelable;
            this.terminated = false;
        }

        public void run() {
            cmdLock.lock();
            try {
                // A terminated command neither sends nor reschedules, which ends the chain.
                if (this.terminated) {
                    return;
                }
                try {
                    lock.lock();
                    try {
                        if (this.terminated || buffer.isEmpty() || buffer.size() < minSizeThreshold) {
                            // This return still goes through the finally below, so the command is
                            // rescheduled even when nothing is sent, unless it was killed meanwhile.
                            return;
                        }
                    } finally {
                        lock.unlock();
                    }
                    doSend();
                } catch (Throwable t) {
                    logger.error("excepcion when sending", t);
                } finally {
                    lock.lock();
                    try {
                        // Still at or above max after the send, e.g. a strictSize batch or new
                        // arrivals, means it runs again at once. Otherwise it waits timeThreshold.
                        if (this.terminated) {
                            // killed while this command ran: the chain ends here
                        } else if (buffer.size() >= maxSizeThreshold) {
                            EXECUTOR.execute(sendCommand = new SendCommand(false));
                        } else {
                            //el buffer puede estar vacio
                            EXECUTOR.schedule(sendCommand = new SendCommand(true), timeThreshold, TimeUnit.MILLISECONDS);
                        }
                    } finally {
                        lock.unlock();
                    }
                }
            } finally {
                cmdLock.unlock();
            }
        }

        /**
         * Immediate commands cannot be cancelled and return false, so they run anyway.
         */
        public boolean cancel() {
            this.terminated = this.cancelable;
            return this.cancelable;
        }

        public void kill() {
            this.terminated = true;
        }
    }

    public interface Sender<T> {

        public boolean send(List<T> messages);
    }

    public interface Handler<T> {

        /**
         * Se invoca cuando el send falla.
         *
         * @param t        el fallo del send
         * @param messages los mensajes
         * @return si es o no exitoso el manejo de fallo
         */
        public boolean handle(Throwable t, List<T> messages);
    }


    public static void main(String[] args) {
        BufferedSender<String> sender = new BufferedSender<String>(new Sender<String>() {
            public boolean send(List<String> messages) {
                ThreadUtil.sleepFor(10, TimeUnit.MILLISECONDS);
                System.out.println(messages);
                return true;
            }
        }, false);
        sender.setMaxSizeThreshold(10);
        sender.setTimeThreshold(5, TimeUnit.SECONDS);
        for (int i = 1; i <= 100; i++) {
            System.out.println(i);
            sender.buffer(String.valueOf(i));
        }
    }


}
