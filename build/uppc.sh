#!/bin/bash
# Builds the native positioning stand-in (stubs/uppc) into target/native/libuppc.so.
# $1: the JDK home holding include/jni.h.
set -e
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" stubs/uppc/uppc.c -lm -o target/native/libuppc.so
