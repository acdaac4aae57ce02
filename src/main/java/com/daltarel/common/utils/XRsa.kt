/*
 * Wraps one RSA private key, given as Base64 PKCS#8 text, and uses it to sign strings and to
 * encrypt or decrypt them. Signatures and ciphertext travel as Base64 text. Data longer than one
 * RSA block is cut into blocks by rsaSplitCodec, whose block size depends on the key's modulus
 * length. getSign first joins a parameter map into a sorted query-style string, then signs it.
 */
package com.daltarel.common.utils

import android.util.Base64

import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.Signature
import java.security.interfaces.RSAPrivateKey
import java.security.spec.PKCS8EncodedKeySpec

import javax.crypto.Cipher

class XRsa(privateKey: String) {

    private val privateKey: RSAPrivateKey

    /**
     * A malformed Base64 string or key spec makes construction fail with a RuntimeException, so
     * any created instance holds a usable key.
     */
    init {
        try {
            //通过PKCS#8编码的Key指令获得私钥对象
            val keyFactory = KeyFactory.getInstance("RSA")
            val pkcs8KeySpec =
                PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))
            this.privateKey = keyFactory.generatePrivate(pkcs8KeySpec) as RSAPrivateKey
        } catch (e: Exception) {
            throw RuntimeException("不支持的密钥", e)
        }
    }

    /**
     * 使用私钥对字符串进行签名
     *
     * @param data 待签名字符串
     * @return 生成签名字符串
     */
    fun sign(data: String): String {
        return try {
            val signature: Signature = Signature.getInstance(RSA_ALGORITHM_SIGN)
            signature.initSign(privateKey)
            signature.update(data.toByteArray(Charsets.UTF_8))

            //通过Base64编码签名结果
            Base64.encodeToString(signature.sign(), Base64.DEFAULT)
        } catch (e: Exception) {
            throw RuntimeException("签名字符串[$data]时遇到异常", e)
        }
    }

    /**
     * 私钥解密
     *
     * @param data 待解密数据
     * @return 解密后内容
     */
    fun privateDecrypt(data: String): String {
        return try {
            val cipher: Cipher = Cipher.getInstance(RSA_ALGORITHM)
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            val dataBytes: ByteArray = Base64.decode(data, Base64.DEFAULT)
            val plainText =
                rsaSplitCodec(cipher, Cipher.DECRYPT_MODE, dataBytes, privateKey.modulus.bitLength())
            String(plainText, Charsets.UTF_8)
        } catch (e: Exception) {
            throw RuntimeException("解密字符串[$data]时遇到异常", e)
        }
    }

    /**
     * 私钥加密过程
     *
     * @param data 明文数据
     * @return String
     * @throws Exception 加密过程中的异常信息
     */
    fun privateEncrypt(data: String): String {
        return try {
            val cipher: Cipher = Cipher.getInstance(RSA_ALGORITHM)
            cipher.init(Cipher.ENCRYPT_MODE, privateKey)
            // CHARSET is UTF-8, so this is the same encoding sign and privateDecrypt use.
            val charset: Charset = Charset.forName(CHARSET)
            val output: ByteArray = rsaSplitCodec(
                cipher,
                Cipher.ENCRYPT_MODE,
                data.toByteArray(charset),
                privateKey.modulus.bitLength()
            )
            Base64.encodeToString(output, Base64.DEFAULT)
        } catch (e: Exception) {
            throw RuntimeException("加密字符串[$data]时遇到异常", e)
        }
    }

    /**
     * 公共获取json排序后的拼接sign
     */
    fun getSign(parameters: Map<String, String>): String {
        var sign = ""
        // Keys are sorted by natural String order. Example: {b=2, a=1} gives "a=1&b=2". An empty
        // map signs the empty string.
        val keys: List<String> = parameters.keys.sorted()
        for (key in keys) {
            sign += key + "=" + parameters[key] + "&"
        }
        if (sign.isNotEmpty()) {
            sign = sign.substring(0, sign.length - 1)
        }
        return sign(sign).replace("\n", "")
    }

    companion object {
        val RSA_ALGORITHM = "RSA/ECB/PKCS1Padding"
        val RSA_ALGORITHM_SIGN = "SHA1WithRSA"
        val CHARSET = "UTF-8"

        private fun rsaSplitCodec(
            cipher: Cipher,
            opmode: Int,
            datas: ByteArray,
            keySize: Int
        ): ByteArray {
            // A ciphertext block is always exactly the modulus length in bytes. PKCS#1 v1.5
            // padding takes 11 bytes of each input block when encrypting. With a 2048-bit key that
            // is 256 bytes to decrypt and 245 to encrypt.
            val maxBlock: Int = if (opmode == Cipher.DECRYPT_MODE) {
                keySize / 8
            } else {
                keySize / 8 - 11
            }
            val out = ByteArrayOutputStream()
            var offSet = 0
            var buff: ByteArray
            var i = 0
            return try {
                // Each block goes through its own doFinal call. Example: 500 plaintext bytes with
                // a 2048-bit key form blocks of 245, 245 and 10 bytes, giving 768 ciphertext
                // bytes.
                while (datas.size > offSet) {
                    buff = if (datas.size - offSet > maxBlock) {
                        cipher.doFinal(datas, offSet, maxBlock)
                    } else {
                        cipher.doFinal(datas, offSet, datas.size - offSet)
                    }
                    out.write(buff, 0, buff.size)
                    i++
                    offSet = i * maxBlock
                }
                val resultDatas: ByteArray = out.toByteArray()
                out.close()
                resultDatas
            } catch (e: Exception) {
                throw RuntimeException("加解密阀值为[$maxBlock]的数据时发生异常", e)
            }
        }
    }
}
