package garteto.util;

class TimerRunnable implements Runnable
{
    final Timer timer;

    TimerRunnable(Timer t)
    {
        this.timer = t;
    }

    @Override
    public void run()
    {
        timer.stop();
    }
}
