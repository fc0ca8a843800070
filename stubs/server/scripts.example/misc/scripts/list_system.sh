ls /system
