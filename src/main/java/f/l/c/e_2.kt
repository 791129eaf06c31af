@file:JvmName("e_2")

package f.l.c

/**
 * Shared result for empty input. Having zero length, it cannot be changed by callers.
 */
@JvmField
val a : Array<Any?> = emptyArray()


/**
 * 返回一个包含集合元素的Object数组，其中结果数组中的元素按迭代顺序排列。返回的数组是“安全的”，因为该数组没有对集合的引用。调用方可以自由地修改返回的数组。
 */
fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size==0) return a
    val iterator = collection.iterator()
    // size may no longer match the iterator, so the iterator is checked as well.
    if (!iterator.hasNext()) return a
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true){
        result[i++] = iterator.next()
        if (i>=result.size){
            if (!iterator.hasNext()) return result
            // Grows by about half. With i = 10, (31 ushr 1) gives 15. On overflow the result is at
            // most i and is capped.
            var newCapacity = ((i*3) +1).ushr(1)
            if (newCapacity<=i) {
                // careful of overflow!
                if (i >= (Int.MAX_VALUE-2)) throw OutOfMemoryError()
                newCapacity = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newCapacity)
        }else if (!iterator.hasNext()){
            // The iterator ended before size slots were filled, so the result is trimmed to the
            // count read.
            return result.copyOf(i)
        }
    }
}


/**
 * 返回一个包含集合元素的数组，元素按迭代顺序排列。传入的数组足够大时直接写入并返回该数组（其后一位置为null），否则返回一个与其元素类型相同的新数组。
 */
@Suppress("UNCHECKED_CAST")
fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    // For empty input, a null in slot 0 marks the end and the caller's array is returned.
    if (size == 0) { if (array.isNotEmpty()) array[0] = null }
    else {
        val iterator = collection.iterator()
        if (!iterator.hasNext()) { if (array.isNotEmpty()) array[0] = null }
        else {
            var result : Array<Any?> = if (size<=array.size) array
                else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            var i = 0
            while (true){
                result[i++] = iterator.next()
                if (i>=result.size){
                    if (!iterator.hasNext()) return result
                    var newCapacity = ((i*3) +1).ushr(1)
                    if (newCapacity<=i) {
                        // careful of overflow!
                        if (i >= (Int.MAX_VALUE-2)) throw OutOfMemoryError()
                        newCapacity = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newCapacity)
                }else if (!iterator.hasNext()){
                    // The elements fit in the caller's array, so a null right after the last one
                    // marks the end.
                    if (result === array){
                        array[i] = null
                        return array
                    }
                    return result.copyOf(i)
                }
            }
        }
    }
    return array
}
