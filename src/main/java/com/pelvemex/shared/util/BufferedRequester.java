package com.pelvemex.shared.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bufferea requests de un requester.
 *
 */
public class BufferedRequester<T extends Serializable> {

    private static final Logger logger = LoggerFactory.getLogger(BufferedRequester.class);
    private static final AtomicLong ID = new AtomicLong(1);

    private volatile int sizeThreshold;
    private volatile boolean refillOnLowBuffer;
    private volatile long timeThreshold;

    private final Queue<T> buffer = new LinkedList<T>();
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition bufferBelowThresholdCondition = this.lock.newCondition();
    private final Condition bufferWithNewItemsCondition = this.lock.newCondition();

    private volatile boolean requesterThreadActive;
    private final Requester<T> requester;

    /**
     * Starts a daemon thread that keeps the buffer filled through the requester until done() is
     * called.
     */
    public BufferedRequester(Requester<T> requester) {
        this.requester = requester;
        this.setSizeThreshold(100);
        this.setRefillOnLowBuffer(true);
        this.setTimeThreshold(500, TimeUnit.MILLISECONDS);

        this.requesterThreadActive = true;

        Thread thread = new Thread(new Runnable() {
            public void run() {
                /* (bloque 1) */
                while (true) {
                    try {
                        // Loop: refill, then wait until a consumer reports a low buffer, done()
                        // signals, or timeThreshold ms pass. The thread ends once done() clears
                        // the flag.
                        while (requesterThreadActive) {
                            BufferedRequester.this.doRequest();
                            BufferedRequester.this.lock.lock();
                            try {
                                //secuencia
                                // 1. esperar orden de reabastecamiento o reseteo de estado que provocan signalAll
                                // 2. o bien esperar hasta timeThreshold
                                // 3. volver a (1.)

                                BufferedRequester.this.bufferBelowThresholdCondition.await(
                                        BufferedRequester.this.timeThreshold, TimeUnit.MILLISECONDS);
                            } catch (InterruptedException ignored) {
                                //este catch es inrelevante para fines posteriores del programa
                                //solo implica que se volvio a (bloque 1)
                                logger.error("exception ignored", ignored);
                            } finally {
                                BufferedRequester.this.lock.unlock();
                            }
                        }
                        // ↑ puede requestear adicionalmente cada X ms o cuando se le ordene
                        return;
                    } catch (Exception e) {
                        // A requester exception is logged, followed by a 123 ms pause, and the
                        // loop starts again while still active.
                        logger.error("exception in request", e);
                        try {
                            Thread.sleep(123);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            }
        });
        thread.setName("BufferedRequester-" + ID.getAndIncrement());
        thread.setPriority(Thread.NORM_PRIORITY + 1);
        thread.setDaemon(true);
        thread.start();
    }

    public void setSizeThreshold(int sizeThreshold) {
        this.sizeThreshold = sizeThreshold;
    }

    public void setRefillOnLowBuffer(boolean refillOnLowBuffer) {
        this.refillOnLowBuffer = refillOnLowBuffer;
    }

    /**
     * The value is taken as milliseconds.
     */
    @Deprecated
    public void setTimeThreshold(int timeThreshold) {
        this.timeThreshold = timeThreshold;
    }

    public void setTimeThreshold(int amount, TimeUnit unit) {
        this.timeThreshold = unit.toMillis(amount);
    }

    /**
     * Se puede llamar desde varios hilos
     *
     * @param time el tiempo que se espera si buffer vacio
     * @param unit la unidad
     * @return un mensaje disponible, o null si se acabo el tiempo
     */
    public T syncGet(long time, TimeUnit unit) {
        // ↓ dos categorias de hilos ↓
        // interno (bloque 1) y externo

        this.lock.lock();
        try {
            // Waits only once. A timeout, or another consumer taking the new item first, makes
            // poll() return null.
            if (this.buffer.isEmpty()) { //no hay elementos -> esperar
                try {
                    this.bufferWithNewItemsCondition.await(time, unit);
                } catch (InterruptedException ignored) {
                    // la interrupcion no tiene importancia funcional,
                    // el estado del buffer se revisa igual a continuacion
                }
            }
            return this.buffer.poll();
        } finally {
            // Runs in finally, so a refill is also requested after a timeout whenever the buffer
            // is below sizeThreshold.
            if (this.refillOnLowBuffer && this.buffer.size() < this.sizeThreshold) {
                this.bufferBelowThresholdCondition.signalAll();
            }
            this.lock.unlock();
        }
    }

    /**
     * Returns a copy of the remaining items without clearing the buffer. A request already under
     * way can still add items afterwards.
     */
    public List<T> done() {
        this.lock.lock();
        try {
            //informo que ya no necesito mas mensajes
            this.requesterThreadActive = false;

            //si el hilo interno sigue trabajando va a volver a (bloque 1) pero con la condicion
            // cortada por lo tanto se detendra
            this.bufferBelowThresholdCondition.signalAll();
            //se retorna lo que quedaba en el buffer
            return new ArrayList<T>(this.buffer);
        } finally {
            this.lock.unlock();
        }
    }


    private void doRequest() {
        int missing;
        this.lock.lock();
        try {
            missing = this.sizeThreshold - this.buffer.size();
        } finally {
            this.lock.unlock();
        }
        // The size is read under the lock, but the requester is called without it, so a slow
        // request does not block syncGet.
        if (missing <= 0) {
            return;
        }
        // Asks for the shortfall plus one threshold more, e.g. threshold 100 with 30 buffered
        // gives request(170). The buffer can therefore hold more than sizeThreshold.
        List<T> messages = this.requester.request(missing + this.sizeThreshold);
        // A null or empty reply adds nothing and wakes no consumer.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        this.lock.lock();
        try {
            this.buffer.addAll(messages);
            this.bufferWithNewItemsCondition.signalAll();
        } finally {
            this.lock.unlock();
        }
    }

    public static void main(String[] args) {
        BufferedRequester<String> rq = new BufferedRequester<String>(new Requester<String>() {
            AtomicLong ID = new AtomicLong(0);

            public List<String> request(int quantity) {
                System.out.println("BufferedRequester.request = " + quantity);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                }
                List<String> l = new ArrayList<String>(quantity);
                for (int i = 0; i < quantity; i++) {
                    l.add(String.valueOf(ID.incrementAndGet()));
                }
                return l;
            }
        });
        rq.setSizeThreshold(50);
        rq.setTimeThreshold(100, TimeUnit.MILLISECONDS);

        for (int p = 0; p < 2; p++) {
            Thread th = new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        String msg = rq.syncGet(500, TimeUnit.MILLISECONDS);
                        System.out.println((System.currentTimeMillis() / 1000 - 1344000000) + " = " + msg);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            }, "Consumer-" + p);
            th.start();
        }
    }


    public interface Requester<T> {

        public List<T> request(int quantity);
    }
}
