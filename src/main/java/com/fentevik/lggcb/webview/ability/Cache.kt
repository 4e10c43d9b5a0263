/*
 * Holds one process-wide in-memory map from keys to nullable strings, reached through get(), which
 * returns the single instance made by the holder object. Each call locks on the Cache class
 * object, and a null key is ignored by add and remove and reads as null.
 */
package com.fentevik.lggcb.webview.ability

class Cache private constructor(){

    companion object{
        fun get() = CacheSingletonHolder.holder
    }

    private object CacheSingletonHolder{
        val holder = Cache()
    }

    private val cache by lazy {
        hashMapOf<String,String?>()
    }

    fun addCache(key:String?,value:String?) {
        synchronized(Cache::class.java){
            key?.apply {
                cache[this] = value
            }
        }
    }

    fun getCache(key:String?) =
        synchronized(Cache::class.java){
            key?.let {
                cache[it]
            }
        }

    fun removeAll() = synchronized(Cache::class.java){
            cache.clear()
        }

    fun removeCache(key:String?) {
        synchronized(Cache::class.java){
            key?.let {
                cache.remove(it)
            }
        }
    }

}
