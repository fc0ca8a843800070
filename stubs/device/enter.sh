#!/bin/sh
# Stand-in for a rooted Android device's shells: runs /bin/sh (or $ROOT_STANDIN_SHELL) with the
# given arguments inside a sandbox. Started by stubs/bin/su and stubs/bin/sh through
#   unshare --mount --pid --net --ipc --uts --fork  (new namespaces, mounts private to the sandbox)
# The sandbox's / is a tmpfs holding: the machine's /usr, /bin, /lib*, /sbin and /etc read-only
# (with the device's /system/etc/passwd and group over that /etc's), /dev/{null,zero,full,random,
# urandom}, the device folder's dev/block (plain files standing in for partitions), a fresh /tmp,
# every top-level folder of the device folder
# ($ROOT_STANDIN_DEVICE: system, data, proc, sys, ...) read-write at its device path, the app's
# folders ($ROOT_STANDIN_APP_DIRS, colon-separated) read-write at their own paths, and stubs/
# read-only. The shell runs chrooted there as uid 0 keeping only the capabilities chown,
# dac_override, dac_read_search, fowner, fsetid, kill, setuid and setgid: it cannot mount, reboot,
# load modules, make device nodes, reach raw disks, see or signal this machine's processes, or use
# the network. The commands in device/bin (mount, reboot, setprop, getprop, pm, su) act on the
# device folder instead.
set -e
STUBS=$1; DEVICE=$2; shift 2
NEW=$DEVICE.root
mount -t tmpfs -o mode=0755 device-root "$NEW"
for d in usr bin sbin lib lib32 lib64 libx32 etc; do
	if [ -L "/$d" ]; then
		cp -P "/$d" "$NEW/$d"
	elif [ -d "/$d" ]; then
		mkdir "$NEW/$d"
		mount --bind "/$d" "$NEW/$d"
		mount -o remount,bind,ro "$NEW/$d"
	fi
done
# The device's user and group names (a device's /etc is /system/etc): its passwd and group stand over
# this machine's, so chown, ls and find in the sandbox know the Android names (root, system, shell,
# sdcard_rw, app_N, ...).
for f in passwd group; do
	src=$DEVICE/system/etc/$f
	[ -f "$src" ] || src=$STUBS/device/image/system/etc/$f
	mount --bind "$src" "$NEW/etc/$f"
done
mkdir "$NEW/dev" "$NEW/tmp"
for n in null zero full random urandom; do
	touch "$NEW/dev/$n"
	mount --bind "/dev/$n" "$NEW/dev/$n"
done
mount -t tmpfs -o mode=1777 tmp "$NEW/tmp"
for d in "$DEVICE"/*; do
	[ -d "$d" ] || continue
	[ "${d##*/}" = dev ] && continue
	mkdir -p "$NEW/${d##*/}"
	mount --bind "$d" "$NEW/${d##*/}"
done
# The device's block files (plain files: the boot logo partitions) at /dev/block.
if [ -d "$DEVICE/dev/block" ]; then
	mkdir "$NEW/dev/block"
	mount --bind "$DEVICE/dev/block" "$NEW/dev/block"
fi
mkdir -p "$NEW$STUBS"
mount --bind "$STUBS" "$NEW$STUBS"
mount -o remount,bind,ro "$NEW$STUBS"
IFS=:
for a in $ROOT_STANDIN_APP_DIRS; do
	if [ -d "$a" ]; then
		mkdir -p "$NEW$a"
		mount --bind "$a" "$NEW$a"
	fi
done
unset IFS
exec chroot "$NEW" /usr/bin/setpriv \
	--bounding-set=-all,+chown,+dac_override,+dac_read_search,+fowner,+fsetid,+kill,+setuid,+setgid \
	--no-new-privs \
	/usr/bin/env -i PATH="$STUBS/device/bin:/usr/sbin:/usr/bin:/sbin:/bin" HOME=/data \
	ANDROID_ROOT=/system ANDROID_DATA=/data EXTERNAL_STORAGE=/sdcard TMPDIR=/data/local/tmp \
	/bin/sh -c 'cd / && exec "$0" "$@"' "${ROOT_STANDIN_SHELL:-/bin/sh}" "$@"
